/*
 * Builds one laser actor for each trace target capacitor in its group model. Each gets the round's
 * row and column counts, whether the round requires zero mirror hits, and the group's dashed
 * state. Later dashed changes are forwarded to every child laser.
 */
package com.renvatix.screens.games.let_there_be_light.actors;

import android.support.annotation.NonNull;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.renvatix.screens.games.let_there_be_light.BaseLLActor;
import com.renvatix.screens.games.let_there_be_light.models.capacitor.CapacitorModel;
import com.renvatix.screens.games.let_there_be_light.models.laser.LaserGroupModel;
import com.renvatix.screens.games.let_there_be_light.models.laser.LaserModel;
import com.renvatix.screens.games.let_there_be_light.screens.LLGameScreen;

public class LaserGroup extends BaseLLActor<LaserGroupModel> {
    public LaserGroup(@NonNull LaserGroupModel actorModel, @NonNull LLGameScreen gameScreen) {
        super(actorModel, gameScreen);
        createLasers();
    }

    private void createLasers() {
        for (CapacitorModel capacitorModel : getActorModel().getTraceTargets()) {
            LaserModel laserModel = new LaserModel(capacitorModel, getGameModel().getNumOfRows(), getGameModel().getNumOfColumns(), getGameModel().getMinMirrorsHit() == 0);
            laserModel.setDashed(getActorModel().isDashed());
            LaserActor laserActor = new LaserActor(laserModel, getAssets());
            addActor(laserActor);
        }
    }

    public void setDashed(boolean dashed) {
        // Every child is cast to LaserActor, so only laser actors may be added to this group.
        for (Actor actor : getChildren()) {
            LaserActor laserActor = (LaserActor) actor;
            laserActor.setDashed(dashed);
        }
    }
}
