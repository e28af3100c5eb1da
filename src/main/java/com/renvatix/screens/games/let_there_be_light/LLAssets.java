/*
 * Loads this game's textures and sounds through the inherited asset manager in two steps.
 * loadInternal queues every path, and once loading finishes, onAssetsLoaded fetches them into
 * fields that the getters return; before that step the getters give null. Each texture is queued
 * from a name in the array and fetched by the same name, so the names in both places must match.
 */
package com.renvatix.screens.games.let_there_be_light;

import android.support.annotation.NonNull;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.renvatix.models.enums.GameId;
import com.renvatix.screens.games.base_libgdx.BaseAssets;

/**
 * Textures are single images so the laser ray's texture runs 0..1 along the ray for the line
 * shader. MIRROR cells use the capacitor textures and CAPACITOR cells the crystal textures.
 */
public class LLAssets extends BaseAssets {

    private static final String texturesPath = "let_there_be_light/textures/";
    private static final String laserSoundPath = "let_there_be_light/sounds/laser.wav";
    private static final String laserSuccessSoundPath = "let_there_be_light/sounds/laser_success.wav";
    /**
     * The failure sound comes from the common folder, not this game's folder.
     */
    private static final String failureSoundPath = "common/sounds/failure.ogg";
    /**
     * Every name here is queued as texturesPath + name + ".png"; a name that onAssetsLoaded
     * fetches but that is missing here makes AssetManager.get throw, because that asset was never
     * loaded.
     */
    private static final String[] textures = {"bulb_inactive", "bulb_active", "bulb_laser", "bulb_success",
            "bulb_failure", "glow_positive", "capacitor", "capacitor_active", "crystal", "crystal_active", "laser_ray"};

    private Sprite bulbInactive, bulbActive, bulbLaser, bulbSuccess, bulbFailure, glowPositive;
    private Sprite capacitor, capacitorActive, crystal, crystalActive;
    private Texture laserRay;
    private Sound laserSound, laserSuccessSound, failureSound;

    public LLAssets() {
        super(false);
    }

    @NonNull
    @Override
    protected GameId getGameId() {
        return GameId.LET_THERE_BE_LIGHT;
    }

    @Override
    protected void loadInternal() {
        // Only queues the loads; the asset manager does the loading later, so nothing can be
        // fetched at this point.
        for (String texture : textures) {
            assetManager.load(texturesPath + texture + ".png", Texture.class);
        }
        assetManager.load(laserSoundPath, Sound.class);
        assetManager.load(laserSuccessSoundPath, Sound.class);
        assetManager.load(failureSoundPath, Sound.class);
    }

    @Override
    protected void onAssetsLoaded() {
        // Runs after loading has finished; the order of these fetches does not matter, since each
        // reads its own path.
        bulbInactive = sprite("bulb_inactive");
        bulbActive = sprite("bulb_active");
        bulbLaser = sprite("bulb_laser");
        bulbSuccess = sprite("bulb_success");
        bulbFailure = sprite("bulb_failure");
        glowPositive = sprite("glow_positive");
        capacitor = sprite("capacitor");
        capacitorActive = sprite("capacitor_active");
        crystal = sprite("crystal");
        crystalActive = sprite("crystal_active");
        laserRay = assetManager.get(texturesPath + "laser_ray.png");
        laserSound = assetManager.get(laserSoundPath);
        laserSuccessSound = assetManager.get(laserSuccessSoundPath);
        failureSound = assetManager.get(failureSoundPath);
    }

    private Sprite sprite(String name) {
        // Each call wraps the loaded texture in a new Sprite, so sprites can be moved or tinted
        // separately while they share one texture.
        return new Sprite(assetManager.get(texturesPath + name + ".png", Texture.class));
    }

	/*
	 * GETTERS
	 */

    public Sprite getBulbInactive() {
        return bulbInactive;
    }

    public Sprite getBulbActive() {
        return bulbActive;
    }

    public Sprite getBulbLaser() {
        return bulbLaser;
    }

    public Sprite getBulbSuccess() {
        return bulbSuccess;
    }

    public Sprite getBulbFailure() {
        return bulbFailure;
    }

    public Sprite getGlowPositive() {
        return glowPositive;
    }

    public Sprite getCapacitor() {
        return capacitor;
    }

    public Sprite getCapacitorActive() {
        return capacitorActive;
    }

    public Sprite getCrystal() {
        return crystal;
    }

    public Sprite getCrystalActive() {
        return crystalActive;
    }

    public Texture getLaserRay() {
        return laserRay;
    }

    public Sound getLaserSound() {
        return laserSound;
    }

    public Sound getLaserSuccessSound() {
        return laserSuccessSound;
    }

    public Sound getFailureSound() {
        return failureSound;
    }
}
