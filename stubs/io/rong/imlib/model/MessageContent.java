// Stand-in for RongCloud IM's message content (no registry serves it).
package io.rong.imlib.model;

public abstract class MessageContent {
}
