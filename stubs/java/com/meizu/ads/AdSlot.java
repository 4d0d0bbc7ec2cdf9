// Stand-in for the meizu ad SDK, not the real one: a request keeps its block id.
package com.meizu.ads;

public class AdSlot {
    private String blockId;

    public String getBlockId() {
        return blockId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setBlockId(String blockId) {
            slot.blockId = blockId;
            return this;
        }

        public Builder setInterval(int seconds) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
