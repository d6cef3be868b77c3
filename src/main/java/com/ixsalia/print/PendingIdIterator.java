/*
 * Returns the set's ids in insertion order, skipping any for which NumericUtils.reachesLimit with
 * limit 10 holds; the one shared iterator means each id is seen at most once across calls, and
 * null marks the end.
 */
package com.ixsalia.print;

import com.ixsalia.common.util.NumericUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class PendingIdIterator {
  Iterator<Long> iterator;
  LinkedHashSet<Long> ids;

  public PendingIdIterator(LinkedHashSet<Long> ids) {
    this.ids = ids;
    iterator = ids.iterator();
  }

  /**
   * 返回下一个未达到限制的ID，没有则返回null。
   */
  public Long nextId() {

    while (iterator.hasNext()) {
      Long id = iterator.next();
      if (!NumericUtils.reachesLimit(NumericUtils.convertId(id), 10)) {
        return id;
      }

    }
    return null;
  }
}
