/*
 * Lets a RecapState travel in a Parcel. writeToParcel writes four ints in the order hasGrammar,
 * level, exp, coins, and CREATOR reads them back in that same order, so the two must change
 * together.
 */
package es.udc.psi1516.pickapp.game.recap;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_RecapState extends $AutoValue_RecapState {

    public static final Parcelable.Creator<AutoValue_RecapState> CREATOR = new Parcelable.Creator<AutoValue_RecapState>() {
        @Override
        public AutoValue_RecapState createFromParcel(Parcel in) {
            // The boolean comes back true only for 1, the value writeToParcel writes for true, and
            // the ints box back to Integer for the constructor.
            return new AutoValue_RecapState(
                    in.readInt() == 1, in.readInt(), in.readInt(), in.readInt()
            );
        }

        @Override
        public AutoValue_RecapState[] newArray(int size) {
            return new AutoValue_RecapState[size];
        }
    };

    AutoValue_RecapState(Boolean hasGrammar, Integer level, Integer exp, Integer coins) {
        super(hasGrammar, level, exp, coins);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hasGrammar() ? 1 : 0);
        dest.writeInt(level());
        dest.writeInt(exp());
        dest.writeInt(coins());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
