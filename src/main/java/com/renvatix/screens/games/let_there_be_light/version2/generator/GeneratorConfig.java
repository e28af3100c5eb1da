/*
 * Holds the grid size and element counts that the generators read. Instances come only from the
 * nested Builder, and any value left unset stays 0.
 */
package com.renvatix.screens.games.let_there_be_light.version2.generator;

public class GeneratorConfig {
    int width;
    int height;
    /**
     * Number of turns PathGenerator puts in the path, one recursion level each.
     */
    int mirrorsHit;
    int mirrorsMissed;          // Number of mirrors which do not matter for the solution of the game (=not hit by laser).
    /**
     * Number of active capacitors FieldGenerator tries to place along the path.
     */
    int capacitorHit;
    int capacitorMissed;

    private GeneratorConfig() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMirrorsHit() {
        return mirrorsHit;
    }

    public int getMirrorsMissed() {
        return mirrorsMissed;
    }

    public int getCapacitorHit() {
        return capacitorHit;
    }

    public int getCapacitorMissed() {
        return capacitorMissed;
    }

    public static class Builder {
        /**
         * The builder wraps a single config and build returns that same object, so setters called
         * after build still change it.
         */
        private final GeneratorConfig config = new GeneratorConfig();

        public Builder setWidth(int width) {
            config.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            config.height = height;
            return this;
        }

        public Builder setMirrorsHit(int hit) {
            config.mirrorsHit = hit;
            return this;
        }

        public Builder setMirrorsMissed(int mirrorsMissed) {
            config.mirrorsMissed = mirrorsMissed;
            return this;
        }

        public Builder setCapacitorHit(int capacitorHit) {
            config.capacitorHit = capacitorHit;
            return this;
        }

        public Builder setCapacitorMissed(int capacitorMissed) {
            config.capacitorMissed = capacitorMissed;
            return this;
        }

        public GeneratorConfig build() {
            return config;
        }


    }
}
