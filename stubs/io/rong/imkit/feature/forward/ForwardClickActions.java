// Stand-in for RongCloud IMKit's forward action (no registry serves it).
package io.rong.imkit.feature.forward;

import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;

public class ForwardClickActions implements IClickActions {
}
