#!/usr/bin/env python3
"""Rewrites a jar's references to the old support library into AndroidX, as Gradle's jetifier does.

Usage: jetify.py <jar>   (rewritten in place)

SmartRefreshLayout 2.x (io.github.scwang90) is built against android.support.*; only the class
names in each class file's constant pool change, so nothing else in the bytecode moves.
"""
import struct
import sys
import zipfile

# longest prefix first
MAPPING = [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
    (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
    (b"android/support/v4/content/", b"androidx/core/content/"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
    (b"android/support/v4/app/", b"androidx/fragment/app/"),
]
# constant pool entry sizes after the tag, except Utf8 (tag 1)
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rename(text):
    for old, new in MAPPING:
        text = text.replace(old, new).replace(old.replace(b"/", b"."), new.replace(b"/", b"."))
    return text


def jetify_class(data):
    count = struct.unpack_from(">H", data, 8)[0]
    out = [data[:10]]
    pos = 10
    index = 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack_from(">H", data, pos + 1)[0]
            text = rename(data[pos + 3:pos + 3 + length])
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        # a long or double takes two slots
        index += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


def main(jar):
    with zipfile.ZipFile(jar) as source:
        entries = [(info, source.read(info)) for info in source.infolist()]
    with zipfile.ZipFile(jar, "w", zipfile.ZIP_DEFLATED) as target:
        for info, data in entries:
            if info.filename.endswith(".class"):
                data = jetify_class(data)
            target.writestr(info, data)


if __name__ == "__main__":
    main(sys.argv[1])
