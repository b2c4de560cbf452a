/*
 * Read-only bidirectional list iterator where subclasses supply elements by index through get.
 * position is a cursor between elements in 0..size: next reads get(position) and then advances,
 * previous steps back and then reads, so alternating next and previous returns the same element.
 */
package unnamed;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.NoSuchElementException;

public abstract class IndexedListIterator extends UnmodifiableListIterator {
   
   public final int size;
   
   public int position;

   public IndexedListIterator(int size, int position) {
      Guard.checkPosition(position, size);
      this.size = size;
      this.position = position;
   }

   public abstract Object get(int index);

   @Override
   public final boolean hasNext() {
      return this.position < this.size;
   }

   @Override
   public final boolean hasPrevious() {
      return this.position > 0;
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         // With position 2, next returns get(2) and leaves position 3, after which nextIndex
         // reports 3 and previousIndex 2.
         int index = this.position++;
         Object element = this.get(index);
         return element;
      } else {
         throw new NoSuchElementException();
      }
   }

   @Override
   public final int nextIndex() {
      return this.position;
   }

   @Override
   public final Object previous() {
      if (this.hasPrevious()) {
         int index = --this.position;
         Object element = this.get(index);
         return element;
      } else {
         throw new NoSuchElementException();
      }
   }

   @Override
   public final int previousIndex() {
      return this.position - 1;
   }
}
