/*
 * Shows a floating "+N" speed-bonus label that fades in, lingers and fades out, then removes
 * itself from its parent. The constructor renders the text to a texture using the assets' default
 * speed-bonus params and text color. It then sizes the group to that texture, centres the image
 * and queues the animation sequence.
 */
package com.renvatix.screens.games.base_libgdx.actors;

import android.support.annotation.NonNull;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.renvatix.models.gameplay.AGameModel;
import com.renvatix.screens.games.base_libgdx.ALibGDXGameView;
import com.renvatix.screens.games.base_libgdx.BaseAssets;
import com.renvatix.screens.games.base_libgdx.actions.AlphaBlendTileAction;
import com.renvatix.screens.games.base_libgdx.models.SpeedBonusUIModel;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class SpeedBonusUIActor extends BaseGameGroup<ALibGDXGameView, SpeedBonusUIModel, BaseAssets, AGameModel> {

    public SpeedBonusUIActor(@NonNull SpeedBonusUIModel actorModel, @NonNull ALibGDXGameView gameScreen) {
        super(actorModel, gameScreen);
        final SpeedBonusUIParams params = getAssets().getDefaultSpeedBonusUIParams();
        final Texture textTex = getAssets().convertTextToTexture("+" + String.valueOf(actorModel.getSpeedBonus()), params.getSizeDimenResId(), params.getFont(), getAssets().getDefaultTextColor());
        final Image textImg = new Image(textTex);
        // The group is exactly the size of the text texture, so centring at half width and half
        // height places the image squarely over the group.
        setSize(textTex.getWidth(), textTex.getHeight());
        textImg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(textImg);

        final SpeedBonusUIActor speedBonusActor = this;
        // Alpha drops to 0 at once, rises over 0.3 s and holds for 1 s; then AlphaBlendTileAction
        // runs, and only its completion removes the actor.
        addAction(sequence(fadeOut(0), fadeIn(0.3f), delay(1.0f), AlphaBlendTileAction.newInstance(0.3f, 0, new AlphaBlendTileAction.Callback() {
            @Override
            public void onComplete() {
                getParent().removeActor(speedBonusActor);
            }
        })));
    }
}
