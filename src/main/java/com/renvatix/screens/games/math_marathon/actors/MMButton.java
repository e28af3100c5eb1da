/*
 * Builds one answer button as a coloured rectangle with a localised word on it. A tap becomes a
 * scene2d ChangeEvent, so the screen can listen with a ChangeListener as it would for any widget.
 * The model decides which of the two kinds the button is.
 */
package com.renvatix.screens.games.math_marathon.actors;

import android.support.annotation.NonNull;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.renvatix.R;
import com.renvatix.screens.games.base_libgdx.actors.BaseGameGroup;
import com.renvatix.screens.games.math_marathon.MMAssets;
import com.renvatix.screens.games.math_marathon.models.MMButtonModel;
import com.renvatix.screens.games.math_marathon.models.MathMarathonModel;
import com.renvatix.screens.games.math_marathon.screens.MMGameScreen;

/**
 * An answer button, green "right" or red "wrong". A tap fires a ChangeEvent.
 */
public class MMButton extends BaseGameGroup<MMGameScreen, MMButtonModel, MMAssets, MathMarathonModel> {

    public MMButton(@NonNull MMButtonModel actorModel, @NonNull MMGameScreen gameScreen) {
        super(actorModel, gameScreen);

        Image image = new Image(getAssets().getRect());
        image.setSize(getWidth(), getHeight());
        image.setColor(getActorModel().isRight() ? new Color(0x2E7D32FF) : new Color(0xC62828FF));
        // Only the group takes touches. The image and the label are disabled, so hits land on the
        // group and its ClickListener.
        image.setTouchable(Touchable.disabled);
        addActor(image);

        String word = getGameScreen().getResources().getString(getActorModel().isRight() ? R.string.mm_right : R.string.mm_wrong);
        Label label = new Label(word, new Label.LabelStyle(getAssets().getLabelFont(), Color.WHITE));
        label.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        label.setTouchable(Touchable.disabled);
        addActor(label);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The event is borrowed from the libGDX pool and returned right after fire, which
                // delivers it at once to listeners on this actor and its ancestors. Listeners must
                // not keep the event after handling it.
                ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
                fire(changeEvent);
                Pools.free(changeEvent);
            }
        });
    }
}
