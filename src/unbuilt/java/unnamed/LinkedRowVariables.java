/*
 * Stores one equation row's sparse terms, each a variable id with a float coefficient, in three
 * parallel arrays linked into a singly linked list by arrayNextIndices, so entries can be unlinked
 * without shifting. A new entry is linked after the last smaller id seen during the scan. Its slot
 * is the next append position, a freed slot, or the first slot of arrays grown by doubling. Every
 * add or remove keeps the variable's usageCount and its registration with owner in step. Lookups
 * are linear walks that stop at the -1 terminator or after size steps, whichever comes first.
 */
package unnamed;

import java.util.Arrays;

public final class LinkedRowVariables implements EquationRow.Variables {
   /**
    * Number of linked entries; every walk also stops after size steps, not only at the -1
    * terminator.
    */
   public int size = 0;
   /**
    * Current array length, doubled whenever no free slot can be found.
    */
   public int capacity = 8;
   /**
    * Variable id for each slot, used to look up the RowVariable in cache.variables; removeVariable
    * writes -1 to mark a slot as reusable.
    */
   public int[] arrayIndices = new int[8];
   /**
    * Following slot for each slot in the list, with -1 ending it.
    */
   public int[] arrayNextIndices = new int[8];
   public float[] arrayValues = new float[8];
   /**
    * First slot of the list, or -1 when the row is empty.
    */
   public int head = -1;
   /**
    * Highest slot used by appends; once full is set it instead points at a freed slot that may be
    * reused.
    */
   public int last = -1;
   /**
    * Set when appends reach the end of the arrays, so that new entries try freed slots or growth
    * instead of last + 1.
    */
   public boolean full = false;
   public final EquationRow owner;
   public final VariablePool cache;

   public LinkedRowVariables(EquationRow owner, VariablePool cache) {
      this.owner = owner;
      this.cache = cache;
   }

   /**
    * index counts list positions, not array slots, so each lookup walks from head and a position
    * past the end returns null.
    */
   @Override
   public final RowVariable getVariable(int index) {
      int current = this.head;
      int counter = 0;
      for (; current != -1 && counter < size; current = arrayNextIndices[current], counter++) {
         if (counter == index) {
            return cache.variables[arrayIndices[current]];
         }
      }
      return null;
   }

   /**
    * Negates every coefficient in place; for example, 2x - 3y becomes -2x + 3y.
    */
   @Override
   public final void invert() {
      int current = this.head;
      int counter = 0;
      for (; current != -1 && counter < size; current = arrayNextIndices[current], counter++) {
         arrayValues[current] *= -1.0F;
      }
   }

   @Override
   public final int getSize() {
      return size;
   }

   /**
    * Unregisters this row from every listed variable, then resets only the pointers and counters;
    * the arrays keep their old contents.
    */
   @Override
   public final void clear() {
      int current = this.head;
      int counter = 0;
      for (; current != -1 && counter < size; current = this.arrayNextIndices[current], counter++) {
         RowVariable variable = cache.variables[arrayIndices[current]];
         if (variable != null) {
            variable.removeFromRow(owner);
         }
      }
      this.head = -1;
      this.last = -1;
      full = false;
      size = 0;
   }

   /**
    * Returns the coefficient at a list position, or 0 when the position is past the end.
    */
   @Override
   public final float getValueAt(int index) {
      int current = this.head;
      int counter = 0;
      for (; current != -1 && counter < size; current = arrayNextIndices[current], counter++) {
         if (counter == index) {
            return arrayValues[current];
         }
      }
      return 0.0F;
   }

   /**
    * Divides every coefficient in place; for example, 4x + 2y divided by 2 becomes 2x + y.
    */
   @Override
   public final void divideBy(float divisor) {
      int current = this.head;
      int counter = 0;
      for (; current != -1 && counter < size; current = this.arrayNextIndices[current], counter++) {
         arrayValues[current] /= divisor;
      }
   }

   @Override
   public final boolean hasVariable(RowVariable variable) {
      int current = this.head;
      if (current != -1) {
         int counter = 0;
         for (; current != -1 && counter < size; current = this.arrayNextIndices[current], counter++) {
            if (arrayIndices[current] == variable.id) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Substitutes row's definition for row.variable. If this row holds 3 for x and row defines x as
    * 2y - z, x is removed, 6y and -3z are added, and 3 is returned. When x is absent its
    * coefficient reads as 0, every scaled term is 0, and updateVariable ignores them all.
    */
   @Override
   public final float updateFromRow(EquationRow row, boolean removeFromDefinition) {
      float value = getValueFor(row.variable);
      removeVariable(row.variable, removeFromDefinition);
      EquationRow.Variables variables = row.variables;
      int count = variables.getSize();
      for (int i = 0; i < count; i++) {
         RowVariable variable = variables.getVariable(i);
         updateVariable(variable, variables.getValueFor(variable) * value, removeFromDefinition);
      }
      return value;
   }

   /**
    * Linear search by id; an absent variable reads as 0, the same as a zero coefficient.
    */
   @Override
   public final float getValueFor(RowVariable variable) {
      int current = this.head;
      int counter = 0;
      for (; current != -1 && counter < size; current = this.arrayNextIndices[current], counter++) {
         if (arrayIndices[current] == variable.id) {
            return arrayValues[current];
         }
      }
      return 0.0F;
   }

   /**
    * Adds value to the variable's coefficient and creates the entry if it is absent. A sum within
    * 0.001 of zero is snapped to 0 and unlinked; for example, 0.5 plus -0.4995 gives 0.0005, which
    * is removed.
    */
   @Override
   public final void updateVariable(RowVariable variable, float value, boolean removeFromDefinition) {
      // Values within the epsilon are ignored.
      if (!(value > -0.001F) || !(value < 0.001F)) {
         int current = this.head;
         EquationRow owner = this.owner;
         if (current != -1) {
            int counter = 0;
            int previous = -1;
            // previous tracks the last visited slot with a smaller id, so a new entry is linked
            // right after it, and a list sorted by id stays sorted.
            for (; current != -1 && counter < size; current = this.arrayNextIndices[current], counter++) {
               int index = this.arrayIndices[current];
               int id = variable.id;
               if (index == id) {
                  float[] values = this.arrayValues;
                  float sum = values[current] + value;
                  if (sum > -0.001F && sum < 0.001F) {
                     sum = 0.0F;
                  }
                  values[current] = sum;
                  if (sum == 0.0F) {
                     int headIndex = this.head;
                     int[] next = this.arrayNextIndices;
                     if (current == headIndex) {
                        this.head = next[current];
                     } else {
                        next[previous] = next[current];
                     }
                     if (removeFromDefinition) {
                        variable.removeFromRow(owner);
                     }
                     // When full, the freed slot becomes the next candidate for reuse.
                     if (full) {
                        this.last = current;
                     }
                     variable.usageCount--;
                     size--;
                     return;
                  }
                  // A nonzero sum only updates the coefficient in place; usage counts and
                  // registrations stay as they were.
                  return;
               }
               if (index < id) {
                  previous = current;
               }
            }
            // Slot choice: when not full, append at last + 1. When full, reuse last only if it is
            // marked -1; otherwise scan for any -1 slot, and grow the arrays if the scan finds
            // none.
            int slot = this.last;
            int nextSlot = slot + 1;
            if (full) {
               int[] indices = this.arrayIndices;
               if (indices[slot] != -1) {
                  slot = indices.length;
               }
            } else {
               slot = nextSlot;
            }
            int[] indices = this.arrayIndices;
            // The scan runs only when there are fewer live entries than slots.
            if (slot >= indices.length && size < indices.length) {
               for (int i = 0; i < this.arrayIndices.length; i++) {
                  if (this.arrayIndices[i] == -1) {
                     slot = i;
                     break;
                  }
               }
            }
            // Doubling: with capacity 8 and no free slot, the entry goes into slot 8 of 16-long
            // arrays, and last becomes 7 so the increment below moves it to 8.
            if (slot >= indices.length) {
               slot = indices.length;
               int newCapacity = capacity *= 2;
               full = false;
               this.last = slot - 1;
               this.arrayValues = Arrays.copyOf(this.arrayValues, newCapacity);
               this.arrayIndices = Arrays.copyOf(this.arrayIndices, capacity);
               this.arrayNextIndices = Arrays.copyOf(this.arrayNextIndices, capacity);
            }
            this.arrayIndices[slot] = variable.id;
            this.arrayValues[slot] = value;
            int[] next = this.arrayNextIndices;
            // Links the entry after previous, or at the head when no smaller id was seen.
            if (previous != -1) {
               next[slot] = next[previous];
               next[previous] = slot;
            } else {
               next[slot] = this.head;
               this.head = slot;
            }
            // Each stored entry accounts for one usage and one registration of this row on the
            // variable; removals undo both.
            variable.usageCount++;
            variable.addToRow(owner);
            size++;
            if (!full) {
               this.last++;
            }
            int lastIndex = this.last;
            int[] grownIndices = this.arrayIndices;
            // Once the append position passes the end, full is set and last is pinned to the final
            // slot.
            if (lastIndex >= grownIndices.length) {
               full = true;
               this.last = grownIndices.length - 1;
            }
            return;
         }
         // Empty list: the first entry always goes into slot 0.
         this.head = 0;
         this.arrayValues[0] = value;
         this.arrayIndices[0] = variable.id;
         this.arrayNextIndices[0] = -1;
         variable.usageCount++;
         variable.addToRow(owner);
         size++;
         if (!full) {
            int lastIndex = ++this.last;
            int[] indices = this.arrayIndices;
            if (lastIndex >= indices.length) {
               full = true;
               this.last = indices.length - 1;
               return;
            }
         }
      }
   }

   /**
    * Unlinks the entry with the variable's id and returns its coefficient, or 0 when it is absent;
    * the slot is marked -1 so later insertions can reuse it.
    */
   @Override
   public final float removeVariable(RowVariable variable, boolean removeFromDefinition) {
      int current = this.head;
      if (current != -1) {
         int counter = 0;
         int previous = -1;
         int following;
         for (; current != -1 && counter < size; current = following) {
            if (arrayIndices[current] == variable.id) {
               int headIndex = this.head;
               int[] next = this.arrayNextIndices;
               if (current == headIndex) {
                  this.head = next[current];
               } else {
                  next[previous] = next[current];
               }
               if (removeFromDefinition) {
                  variable.removeFromRow(owner);
               }
               variable.usageCount--;
               size--;
               arrayIndices[current] = -1;
               if (full) {
                  this.last = current;
               }
               // Still valid after unlinking, because only arrayIndices was overwritten for this
               // slot.
               return arrayValues[current];
            }
            following = this.arrayNextIndices[current];
            counter++;
            previous = current;
         }
      }
      return 0.0F;
   }

   /**
    * Overwrites instead of adding. Zero removes the entry and unregisters this row from the
    * variable, while tiny nonzero values are stored as given, unlike in updateVariable.
    */
   @Override
   public final void setValue(RowVariable variable, float value) {
      if (value == 0.0F) {
         removeVariable(variable, true);
         return;
      }
      int current = this.head;
      EquationRow owner = this.owner;
      if (current == -1) {
         this.head = 0;
         arrayValues[0] = value;
         this.arrayIndices[0] = variable.id;
         this.arrayNextIndices[0] = -1;
         variable.usageCount++;
         variable.addToRow(owner);
         size++;
         if (!this.full) {
            int lastIndex = ++this.last;
            int[] indices = this.arrayIndices;
            if (lastIndex >= indices.length) {
               this.full = true;
               this.last = indices.length - 1;
               return;
            }
         }
      } else {
         int counter = 0;
         int previous = -1;
         for (; current != -1 && counter < size; current = this.arrayNextIndices[current], counter++) {
            int index = this.arrayIndices[current];
            int id = variable.id;
            if (index == id) {
               arrayValues[current] = value;
               return;
            }
            if (index < id) {
               previous = current;
            }
         }
         int slot = this.last;
         int nextSlot = slot + 1;
         if (this.full) {
            int[] indices = this.arrayIndices;
            if (indices[slot] != -1) {
               slot = indices.length;
            }
         } else {
            slot = nextSlot;
         }
         int[] indices = this.arrayIndices;
         if (slot >= indices.length && size < indices.length) {
            for (int i = 0; i < this.arrayIndices.length; i++) {
               if (this.arrayIndices[i] == -1) {
                  slot = i;
                  break;
               }
            }
         }
         if (slot >= indices.length) {
            slot = indices.length;
            int newCapacity = capacity *= 2;
            this.full = false;
            this.last = slot - 1;
            arrayValues = Arrays.copyOf(arrayValues, newCapacity);
            this.arrayIndices = Arrays.copyOf(this.arrayIndices, capacity);
            this.arrayNextIndices = Arrays.copyOf(this.arrayNextIndices, capacity);
         }
         this.arrayIndices[slot] = variable.id;
         arrayValues[slot] = value;
         int[] next = this.arrayNextIndices;
         if (previous != -1) {
            next[slot] = next[previous];
            next[previous] = slot;
         } else {
            next[slot] = this.head;
            this.head = slot;
         }
         variable.usageCount++;
         variable.addToRow(owner);
         int newSize = ++size;
         if (!this.full) {
            this.last++;
         }
         int[] grownIndices = this.arrayIndices;
         // Unlike updateVariable, this also sets full when size reaches the array length, so the
         // next insertion goes straight to slot reuse, the free-slot scan or growth.
         if (newSize >= grownIndices.length) {
            this.full = true;
         }
         if (this.last >= grownIndices.length) {
            this.full = true;
            this.last = grownIndices.length - 1;
         }
      }
   }

   /**
    * Lists entries in list order, for example " -> 2.0 : x -> -1.0 : y" for a two-term row,
    * relying on each variable's own toString.
    */
   @Override
   public final String toString() {
      int current = this.head;
      String result = "";
      int counter = 0;
      for (; current != -1 && counter < size; current = arrayNextIndices[current], counter++) {
         String prefix = result.concat(" -> ");
         String withValue = new StringBuilder(prefix).append(arrayValues[current]).append(" : ").toString();
         result = new StringBuilder(withValue).append(cache.variables[arrayIndices[current]]).toString();
      }
      return result;
   }
}
