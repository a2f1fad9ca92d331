/*
 * Orders values by asking a sequence of comparators in turn and returning the first non-zero
 * answer, so each later comparator only breaks ties left by the ones before it. Either constructor
 * fixes the sequence in an array, and equals, hashCode and toString all derive from that array, so
 * instances built from equal comparators in the same order are equal.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;
import com.google.errorprone.annotations.Immutable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

import javax.annotation.CheckForNull;

@Immutable
@GwtCompatible(
   serializable = true
)
public final class CompoundOrdering<T> extends Ordering<T> implements Serializable {
   public final Comparator<? super T>[] comparators;
   private static final long serialVersionUID = 0L;

   public CompoundOrdering(Comparator<? super T> primary, Comparator<? super T> secondary) {
      this.comparators = (Comparator[])(new Comparator[]{primary, secondary});
   }

   public CompoundOrdering(Iterable<? extends Comparator<? super T>> comparators) {
      // Copies the comparators in iteration order, and that order sets their priority.
      this.comparators = (Comparator[])Iterables.toArray(comparators, Comparator.class);
   }

   @Override
   public int compare(@ParameterNullable T left, @ParameterNullable T right) {
      // With length then alphabetical order, "ab" and "b" are settled by length, while "ab" and
      // "ac" tie on length so the second comparator decides.
      for(int i = 0; i < this.comparators.length; ++i) {
         int result = this.comparators[i].compare(left, right);
         if (result != 0) {
            return result;
         }
      }

      // An empty array or a tie on every comparator yields 0.
      return 0;
   }

   @Override
   public boolean equals(@CheckForNull Object object) {
      if (object == this) {
         return true;
      } else if (object instanceof CompoundOrdering) {
         CompoundOrdering<?> that = (CompoundOrdering)object;
         return Arrays.equals(this.comparators, that.comparators);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return Arrays.hashCode(this.comparators);
   }

   @Override
   public String toString() {
      return "Ordering.compound(" + Arrays.toString(this.comparators) + ")";
   }
}
