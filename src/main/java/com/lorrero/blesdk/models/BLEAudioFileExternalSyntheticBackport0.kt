package com.lorrero.blesdk.models
