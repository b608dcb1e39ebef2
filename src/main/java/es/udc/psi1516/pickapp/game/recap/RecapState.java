/*
 * Immutable view state for the recap screen, holding whether grammar applies plus coin, experience
 * and level values, built through the AutoValue subclass by the static create method.
 */
package es.udc.psi1516.pickapp.game.recap;

import com.google.auto.value.AutoValue;

import es.udc.psi1516.pickapp.base.ViewState;

@AutoValue
public abstract class RecapState extends ViewState {

    public abstract Boolean hasGrammar();

    public abstract Integer coins();

    public abstract Integer exp();

    public abstract Integer level();

    static RecapState create(Boolean hasGrammar, Integer coins, Integer exp, Integer level) {
        return new AutoValue_RecapState(hasGrammar, level, exp, coins);
    }
}
