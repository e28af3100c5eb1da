/*
 * Empty abstract base that adds nothing to BaseButterKnifeBoundActivity for its subclasses.
 */
package com.renvatix.duel;

import com.renvatix.screens.BaseButterKnifeBoundActivity;

public abstract class BaseDuelActivity extends BaseButterKnifeBoundActivity
{
}
