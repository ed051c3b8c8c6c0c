// Stand-in for RongCloud IMKit's "more" action of a message (no registry serves it).
package io.rong.imkit.conversation.extension.component.moreaction;

public interface IClickActions {
}
