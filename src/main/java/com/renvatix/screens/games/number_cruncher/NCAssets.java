/*
 * Supplies the Number Cruncher game's graphics, font, sounds and explosion effect in two phases.
 * loadInternal generates the font, loads the particle effect at once, and queues the atlas and
 * sounds on the asset manager. onAssetsLoaded then pulls the queued resources into fields once the
 * manager holds them. Until that second phase, the atlas-based getters and the sound getters
 * return null.
 */
package com.renvatix.screens.games.number_cruncher;

import android.support.annotation.NonNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.renvatix.R;
import com.renvatix.models.enums.GameId;
import com.renvatix.screens.games.base_libgdx.BaseAssets;
import com.renvatix.screens.games.base_libgdx.models.LibgdxFont;

public class NCAssets extends BaseAssets {

    /**
     * The same path strings are used to queue resources and to fetch them, so a queued path and
     * its fetch must match exactly.
     */
    private static final String atlasPath       = "number_cruncher/textures/nc_atlas.atlas";
    private static final String explosionPath   = "number_cruncher/explosion.particle";

    private NinePatch brick;
    private Sprite bottomBlock;
    private Sprite scoreClear;
    private BitmapFont counterFont;
    private Sound tap, error, failureSound;
    private ParticleEffect explosionParticle;

    public NCAssets() {
        super(true);
    }

    @NonNull
    @Override
    protected GameId getGameId() {
        return GameId.NUMBER_CRUNCHER;
    }

    @Override
    protected void loadInternal() {
        // The font is generated right away, not queued, so it exists even before onAssetsLoaded.
        counterFont = generateBitmapFontWithSize(R.dimen.nc_counter_font_size, LibgdxFont.LIGHT, Color.WHITE);
        assetManager.load(atlasPath, TextureAtlas.class);
        assetManager.load("common/sounds/tap.ogg", Sound.class);
        assetManager.load("common/sounds/action_error.ogg", Sound.class);
        assetManager.load("common/sounds/failure.ogg", Sound.class);

        // The effect is loaded synchronously, with its images taken from common/textures, and
        // scaled once here. Every copy handed out later is made from this template.
        explosionParticle = keep(new ParticleEffect());
        explosionParticle.load(Gdx.files.internal(explosionPath), Gdx.files.internal("common/textures"));
        explosionParticle.scaleEffect(getParticleScaleFactor());
    }

    @Override
    protected void onAssetsLoaded() {
        // Fetching from the asset manager only succeeds after the queued loads have finished,
        // which is why this step is separate from loadInternal.
        TextureAtlas atlas = assetManager.get(atlasPath);
        brick           = atlas.createPatch("ic_nc_brick");
        bottomBlock     = atlas.createSprite("ic_nc_block_bottom");
        scoreClear      = atlas.createSprite("ic_nc_score_clear");
        tap             = assetManager.get("common/sounds/tap.ogg");
        error           = assetManager.get("common/sounds/action_error.ogg");
        failureSound    = assetManager.get("common/sounds/failure.ogg");
    }

	/*
	 * GETTERS
	 */

    public NinePatch getBrick() {
        return this.brick;
    }

    public Sprite getBottomBlock() {
        return this.bottomBlock;
    }

    public Sprite getScoreClear() {
        return scoreClear;
    }

    public BitmapFont getCounterFont() {
        return this.counterFont;
    }

    public Sound getTapSound() {
        return tap;
    }

    public Sound getErrorSound() {
        return error;
    }

    public Sound getFailureSound() {
        return failureSound;
    }

    public ParticleEffect getExplosionParticle() {
        // Each call returns a fresh copy of the template, so several explosions can run at once
        // without sharing emitter state.
        return new ParticleEffect(explosionParticle);
    }
}
