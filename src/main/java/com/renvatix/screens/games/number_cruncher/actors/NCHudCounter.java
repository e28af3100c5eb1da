/*
 * Shows the current value as a label anchored bottom-centre and a hint text image anchored
 * top-centre, both placed from this actor's size at construction. updateCounter then rewrites and
 * re-centres the label.
 */
package com.renvatix.screens.games.number_cruncher.actors;

import android.support.annotation.NonNull;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.renvatix.R;
import com.renvatix.screens.games.base_libgdx.models.LibgdxFont;
import com.renvatix.screens.games.number_cruncher.models.NCHudCounterModel;
import com.renvatix.screens.games.number_cruncher.screens.NCGameScreen;

public class NCHudCounter extends BaseNCActor<NCHudCounterModel> {

    private Label counter;

    public NCHudCounter(@NonNull NCHudCounterModel actorModel, @NonNull NCGameScreen gameScreen) {
        super(actorModel, gameScreen);
        addCounter();
    }


    private void addCounter() {

        LabelStyle counterStyle = new LabelStyle(getAssets().getCounterFont(), getActorModel().getCounterColor());
        counter = new Label("", counterStyle);
        counter.setPosition(getWidth() / 2, 0f, Align.bottom);
        addActor(counter);

        // The hint text is rendered into a texture once here and never changes afterwards.
        Texture counterHintTextTex = getAssets().convertTextToTexture(getActorModel().getCounterHintText(), R.dimen.nc_counter_hint_font_size, LibgdxFont.REGULAR, 0x4D000000);
        Image counterHintText = new Image(counterHintTextTex);
        counterHintText.setPosition(getWidth() / 2, getHeight(), Align.top);
        addActor(counterHintText);
    }


    /**
     * Zero shows as an empty label. The label is resized to its preferred size and re-anchored
     * because its width changes with the digit count, for example from 7 to 12, and it must stay
     * centred.
     */
    public void updateCounter(int value) {
        counter.setText(value == 0 ? "" : String.valueOf(value));
        counter.layout();
        counter.setSize(counter.getPrefWidth(), counter.getPrefHeight());
        counter.setPosition(getWidth() / 2, 0f, Align.bottom);
    }
}
