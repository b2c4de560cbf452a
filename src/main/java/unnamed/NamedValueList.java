/*
 * Renders appended values as name{v1, v2, ...} from a singly linked list kept in append order.
 * head is a sentinel that never holds a value, so append always links after tail without an empty
 * check and toString starts at head.next.
 */
package unnamed;

import java.util.Arrays;

public final class NamedValueList {
   
   public final String name;
   
   public final ValueNode head;
   
   public ValueNode tail;

   public NamedValueList(String name, NameToken token) {
      this.tail = this.head = new ValueNode();
      // Throws NullPointerException at once when name is null.
      name.getClass();
      this.name = name;
   }

   public final NamedValueList append(Object value) {
      ValueNode node = new ValueNode();
      this.tail.next = node;
      this.tail = node;
      node.value = value;
      return this;
   }

   @Override
   public final String toString() {
      StringBuilder stringBuilder = new StringBuilder(32);
      stringBuilder.append(this.name);
      stringBuilder.append('{');
      String str = "";
      for (ValueNode node = this.head.next; node != null; node = node.next) {
         Object value = node.value;
         stringBuilder.append(str);
         // The array is wrapped so deepToString renders nested contents, then the outer brackets
         // are cut, e.g. int array 1,2 gives [[1, 2]] and appends [1, 2].
         if (value != null && value.getClass().isArray()) {
            str = Arrays.deepToString(new Object[]{value});
            stringBuilder.append(str, 1, str.length() - 1);
         } else {
            stringBuilder.append(value);
         }
         str = ", ";
      }
      return stringBuilder.append('}').toString();
   }
}
