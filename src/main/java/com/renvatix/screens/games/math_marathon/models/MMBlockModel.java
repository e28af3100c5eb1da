/*
 * Holds a question's expression and gives the block the base box size.
 */
package com.renvatix.screens.games.math_marathon.models;

import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;

/**
 * A question block, sized as a tower block; the screen scales it when it joins the tower.
 */
public class MMBlockModel extends BaseGroupModel {
    private final MMExpression expression;

    public MMBlockModel(MMExpression expression) {
        this.expression = expression;
        MathMarathonAssetConfig config = MathMarathonAssetConfig.getInstance();
        // getInstance needs MathMarathonAssetConfig.init to have run, as the MMAssets constructor
        // does.
        setSize(config.getBaseBoxWidth(), config.getBaseBoxHeight());
    }

    public boolean isCorrect() {
        return expression.isCorrect();
    }

    public String getText() {
        return expression.getText();
    }
}
