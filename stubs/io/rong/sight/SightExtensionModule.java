// Stand-in for RongCloud's short-video message extension (no registry serves it).
package io.rong.sight;

public class SightExtensionModule {
}
