// Stand-in for RongCloud IM's init options (no registry serves it): the app sets none.
package io.rong.imlib.model;

public class InitOption {
    public static class Builder {
        public InitOption build() {
            return new InitOption();
        }
    }
}
