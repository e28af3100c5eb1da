/*
 * Loads and holds Math Marathon's textures, sounds, music, font and explosion effect for the
 * game's actors and screen. Loading takes two steps. loadInternal builds the font and the particle
 * effect at once and only queues the texture and audio files on assetManager. onAssetsLoaded then
 * takes the finished files out of it. The flag and audio getters return null until onAssetsLoaded
 * has run, while the font and the effect are ready after loadInternal.
 */
package com.renvatix.screens.games.math_marathon;

import android.support.annotation.NonNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.renvatix.R;
import com.renvatix.RenvatixApp;
import com.renvatix.models.enums.GameId;
import com.renvatix.screens.games.base_libgdx.BaseAssets;
import com.renvatix.screens.games.base_libgdx.models.LibgdxFont;
import com.renvatix.screens.games.math_marathon.models.MathMarathonAssetConfig;

public class MMAssets extends BaseAssets {

    private static final String flagPath            = "math_marathon/textures/mm_flag.png";
    private static final String explosionPath       = "math_marathon/explosion.particle";
    private static final String roundFailurePath    = "math_marathon/sounds/round_failure.ogg";
    private static final String roundSuccessPath    = "math_marathon/sounds/round_success.ogg";
    private static final String failurePath         = "common/sounds/failure.ogg";
    private static final String levelFailurePath    = "math_marathon/sounds/level_failure.ogg";

    private Sprite flag;
    private BitmapFont labelFont;
    private Sound roundFailure, roundSuccess, failure;
    private Music levelFailure;
    private ParticleEffect explosionParticle;

    public MMAssets() {
        super(false);
        // The config must exist before any model is built, because MMBlockModel, MMButtonModel and
        // MathMarathonModel all size themselves through MathMarathonAssetConfig.getInstance().
        MathMarathonAssetConfig.init(RenvatixApp.getAppContext());
    }

    @NonNull
    @Override
    protected GameId getGameId() {
        return GameId.MATH_MARATHON;
    }

    @Override
    protected void loadInternal() {
        // Made by a direct call rather than queued on assetManager, so it is set as soon as
        // loadInternal returns.
        labelFont = generateBitmapFontWithSize(R.dimen.mm_label_font_size, LibgdxFont.REGULAR, Color.WHITE);
        // Each path queued here must be fetched in onAssetsLoaded under the same path and type, or
        // its field stays null.
        assetManager.load(flagPath, Texture.class);
        assetManager.load(roundFailurePath, Sound.class);
        assetManager.load(roundSuccessPath, Sound.class);
        assetManager.load(failurePath, Sound.class);
        assetManager.load(levelFailurePath, Music.class);

        explosionParticle = keep(new ParticleEffect());
        // The effect's images are looked up in common/textures rather than beside the particle
        // file. This instance is only read by createExplosion, as the source of its copies.
        explosionParticle.load(Gdx.files.internal(explosionPath), Gdx.files.internal("common/textures"));
        // Scaling the source once gives every copy the screen's scale.
        explosionParticle.scaleEffect(getParticleScaleFactor());
    }

    @Override
    protected void onAssetsLoaded() {
        // The texture is wrapped in a Sprite here. The sounds and music are taken by path alone,
        // and their types are fixed by the load calls above.
        flag            = new Sprite(assetManager.get(flagPath, Texture.class));
        roundFailure    = assetManager.get(roundFailurePath);
        roundSuccess    = assetManager.get(roundSuccessPath);
        failure         = assetManager.get(failurePath);
        levelFailure    = assetManager.get(levelFailurePath);
    }

	/*
	 * GETTERS
	 */

    public Sprite getFlagSprite() {
        return flag;
    }

    public BitmapFont getLabelFont() {
        return labelFont;
    }

    public Sound getRoundFailureSound() {
        return roundFailure;
    }

    public Sound getRoundSuccessfulSound() {
        return roundSuccess;
    }

    public Sound getFailureSound() {
        return failure;
    }

    public Music getLevelFailureMusic() {
        return levelFailure;
    }

    /**
     * A new copy each call: the screen changes it and disposes of it when it is done.
     */
    public ParticleEffect createExplosion() {
        return new ParticleEffect(explosionParticle);
    }
}
