package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/**
 * An iterator over a progression of int values.
 * The step is the number by which the value is incremented on each step.
 */
public final class IntProgressionIterator extends IntIterator
{
  /**
   * Step is nonzero; its sign sets the direction of travel.
   */
  public final int step;
  public final int finalElement;
  public boolean hasNext;
  public int next;

  public IntProgressionIterator(int first, int last, int step)
  {
    this.step = step;
    this.finalElement = last;
    // Empty when first lies past last in the step's direction, for example 5 down to 1 with step
    // 1.
    this.hasNext = step > 0 ? first <= last : first >= last;
    this.next = hasNext ? first : finalElement;
  }

  @Override
  public int nextInt()
  {
    int value = next;
    if (value == finalElement) {
      // Reaching the final element clears hasNext, so a further call throws instead of stepping
      // past it.
      if (!hasNext) throw new NoSuchElementException();
      hasNext = false;
    }
    else {
      // Assumes finalElement is reachable from first in whole steps; otherwise the value passes it
      // and hasNext stays true.
      next += step;
    }
    return value;
  }

  @Override
  public boolean hasNext()
  {
    return hasNext;
  }
}
