// Replacement for GalleryFinal's FunctionConfig: written from this app's callers.
package cn.finalteam.galleryfinal;

/**
 * Options of one gallery opening; built with {@link Builder}.
 */
public class FunctionConfig {

    private final int maxSize;

    private FunctionConfig(Builder builder) {
        maxSize = builder.maxSize;
    }

    /** Most photos one multi-selection may return. */
    int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private int maxSize;

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
