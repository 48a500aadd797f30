/*
 * Keeps key-value pairs in an AVL-balanced binary search tree ordered by the comparator, which is
 * natural ordering by default, and also links nodes into a list headed by header. findNode does
 * both lookup and insert-on-demand, and put, get, containsKey and remove all go through it. remove
 * then calls deleteNode, which detaches the node and calls rebalance. rebalance walks toward the
 * root using rotateLeft and rotateRight, both of which rely on replaceNode to rewire parent links.
 * The entry and key views are created lazily and cached in fields.
 */
package app.collect2;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;

/**
 * Sorted map backed by an AVL tree. Entries are also linked in insertion order through the header node.
 */
public final class AvlTreeMap extends AbstractMap implements Serializable {
  /**
   * Sentinel comparator: when comparator is this very instance, findNode casts keys to Comparable
   * and calls compareTo directly.
   */
  public static final NaturalOrder NATURAL_ORDER = new NaturalOrder(0);
  /**
   * List sentinel; clear points its next and prev back at itself, so an empty map is a header
   * linked only to itself.
   */
  public final TreeNode header = new TreeNode();
  public final Comparator comparator;
  /**
   * Size kept incrementally: +1 per created node in findNode, -1 per detached node in the
   * single-child path of deleteNode.
   */
  public int count = 0;
  /**
   * Incremented by each insert, each delete and each clear.
   */
  public int modCount = 0;
  public MapView entrySetView;
  public MapView keySetView;
  /**
   * Null exactly when the map is empty.
   */
  public TreeNode root;

  public AvlTreeMap() {
    this.comparator = NATURAL_ORDER;
  }

  /** Looks up the node for the key; when create is set, a missing node is inserted. */
  public final TreeNode findNode(Object key, boolean create) {
    // Keeps the last comparison so that a new node goes left of parent when it is negative and
    // right otherwise.
    int cmp = 0;
    TreeNode parent = null;
    if (root != null) {
      Comparator comparator = this.comparator;
      Comparable keyComparable;
      if (comparator == NATURAL_ORDER) {
        keyComparable = (Comparable) key;
      } else {
        keyComparable = null;
      }
      TreeNode node = root;
      while (true) {
        Object nodeKey = node.key;
        // Example: with root 5 and left child 2, searching 3 gives cmp > 0 at 5, then cmp > 0 at
        // 2. The right child of 2 is null, so parent becomes 2 and the new node goes to its right.
        cmp = keyComparable != null ? keyComparable.compareTo(nodeKey) : comparator.compare(key, nodeKey);
        if (cmp == 0) {
          return node;
        }
        TreeNode child = (cmp < 0) ? node.left : node.right;
        if (child == null) {
          parent = node;
          break;
        }
        node = child;
      }
    }
    // A miss without create returns null; get, containsKey and remove also treat a
    // ClassCastException from the comparison as a miss.
    if (!create) {
      return null;
    }
    TreeNode headerNode = header;
    TreeNode created;
    if (parent == null) {
      // In a non-empty tree the cast above already throws for a non-Comparable key. On an empty
      // tree no comparison runs, so this explicit check gives the same ClassCastException.
      if (comparator == NATURAL_ORDER && !(key instanceof Comparable)) {
        throw new ClassCastException(key.getClass().getName() + " is not Comparable");
      }
      created = new TreeNode(parent, key, headerNode, headerNode.prev);
      root = created;
    } else {
      created = new TreeNode(parent, key, headerNode, headerNode.prev);
      if (cmp < 0) {
        parent.left = created;
      } else {
        parent.right = created;
      }
      // Starts at the new node's parent in insert mode, so the walk stops after one rotation or at
      // the first node whose height does not grow.
      rebalance(parent, true);
    }
    count += 1;
    modCount += 1;
    return created;
  }

  /** Returns the node matching both key and value of the entry, or null. */
  public final TreeNode findNodeByEntry(Map.Entry e) {
    Object key = e.getKey();
    TreeNode mine = null;
    // A null key never matches, because findNode is skipped rather than allowed to fail.
    if (key != null) {
      try {
        mine = findNode(key, false);
      } catch (ClassCastException ignored) {
        mine = null;
      }
    }
    boolean valuesEqual = false;
    if (mine != null) {
      Object v1 = mine.value;
      Object v2 = e.getValue();
      // Identity is checked first, so two null values count as equal.
      valuesEqual = (v1 == v2) || (v1 != null && v1.equals(v2));
    }
    if (valuesEqual) {
      return mine;
    }
    return null;
  }

  /** Walks up from the node restoring heights and the AVL balance after an insert or a delete. */
  public final void rebalance(TreeNode node, boolean insert) {
    while (node != null) {
      TreeNode nx = node.left;
      TreeNode px = node.right;
      // A missing child counts as height 0.
      int h1 = nx != null ? nx.height : 0;
      int h2 = px != null ? px.height : 0;
      int balance = h1 - h2;
      int diff;
      // Right-heavy case. If the right child leans right (diff -1), one left rotation fixes it. If
      // it leans left, a right rotation on the child comes first. diff 0 only arises after a
      // delete and needs a single rotation.
      if (balance == -2) {
        TreeNode nx2 = px.left;
        TreeNode px2 = px.right;
        int h2Inner = px2 != null ? px2.height : 0;
        diff = (nx2 != null ? nx2.height : 0) - h2Inner;
        if (diff == -1 || (diff == 0 && !insert)) {
          rotateLeft(node);
        } else {
          rotateRight(px);
          rotateLeft(node);
        }
        // After an insert, one rotation restores the subtree's old height, so nothing above
        // changes. After a delete the height may have dropped, so the walk goes on.
        if (insert) {
          return;
        }
      } else if (balance == 2) {
        TreeNode nx3 = nx.left;
        TreeNode px3 = nx.right;
        int h2Inner = px3 != null ? px3.height : 0;
        diff = (nx3 != null ? nx3.height : 0) - h2Inner;
        if (diff == 1 || (diff == 0 && !insert)) {
          rotateRight(node);
        } else {
          rotateLeft(nx);
          rotateRight(node);
        }
        if (insert) {
          return;
        }
      } else if (balance == 0) {
        node.height = h1 + 1;
        if (insert) {
          return;
        }
      } else {
        node.height = Math.max(h1, h2) + 1;
        if (!insert) {
          return;
        }
      }
      node = node.parent;
    }
  }

  @Override
  public final Set entrySet() {
    MapView view = entrySetView;
    if (view == null) {
      // Built on first request and reused afterwards; keySet builds its view with 1 instead of 0.
      view = new MapView(this, 0);
      entrySetView = view;
    }
    return view;
  }

  @Override
  public final void clear() {
    // Drops the whole tree in one step; nodes are not unlinked one by one, the header is simply
    // reset.
    root = null;
    count = 0;
    modCount = modCount + 1;
    TreeNode headerNode = header;
    headerNode.next = headerNode;
    headerNode.prev = headerNode;
  }

  @Override
  public final boolean containsKey(Object key) {
    TreeNode node = null;
    // A null key, a missing key and an incomparable key all give false instead of throwing.
    if (key != null) {
      try {
        node = findNode(key, false);
      } catch (ClassCastException ignored) {
        node = null;
      }
    }
    if (node != null) {
      return true;
    }
    return false;
  }

  /** Removes the node from the tree; unlink also removes it from the linked entry list. */
  public final void deleteNode(TreeNode n, boolean unlink) {
    // Splices n out of the list by joining its two neighbours to each other.
    if (unlink) {
      TreeNode before = n.next;
      TreeNode after = n.prev;
      before.prev = after;
      after.next = before;
    }
    TreeNode left = n.left;
    TreeNode right = n.right;
    TreeNode originalParent = n.parent;
    int leftHeight = 0;
    int rightHeight = 0;
    // With at most one child, that child (or null) takes n's slot, and rebalancing starts from n's
    // old parent in delete mode.
    if (left == null || right == null) {
      if (left != null) {
        replaceNode(n, left);
        n.left = null;
      } else if (right != null) {
        replaceNode(n, right);
        n.right = null;
      } else {
        replaceNode(n, null);
      }
      rebalance(originalParent, false);
      count -= 1;
      modCount += 1;
      return;
    }
    // Two children: replace the node by its neighbour from the taller subtree.
    if (left.height > right.height) {
      // The in-order predecessor, the rightmost node of the left subtree, has no right child. The
      // recursive call therefore takes the simple path, detaching and rebalancing it while leaving
      // it in the list.
      TreeNode adjacent = left;
      while (adjacent.right != null) {
        adjacent = adjacent.right;
      }
      TreeNode replacement = adjacent;
      deleteNode(replacement, false);
      // n.left is re-read after the recursion because rebalancing inside it can rotate n's
      // subtrees.
      TreeNode newLeft = n.left;
      if (newLeft != null) {
        leftHeight = newLeft.height;
        replacement.left = newLeft;
        newLeft.parent = replacement;
        n.left = null;
      }
      TreeNode newRight = n.right;
      if (newRight != null) {
        rightHeight = newRight.height;
        replacement.right = newRight;
        newRight.parent = replacement;
        n.right = null;
      }
      // The replacement's height is computed from the children it has just adopted before it takes
      // n's place.
      replacement.height = Math.max(leftHeight, rightHeight) + 1;
      replaceNode(n, replacement);
      return;
    }
    // Mirror case when the right subtree is at least as tall: the in-order successor, the leftmost
    // node of the right subtree, is used.
    TreeNode adjacent = right;
    while (adjacent.left != null) {
      adjacent = adjacent.left;
    }
    TreeNode replacement = adjacent;
    deleteNode(replacement, false);
    TreeNode newLeft = n.left;
    if (newLeft != null) {
      leftHeight = newLeft.height;
      replacement.left = newLeft;
      newLeft.parent = replacement;
      n.left = null;
    }
    TreeNode newRight = n.right;
    if (newRight != null) {
      rightHeight = newRight.height;
      replacement.right = newRight;
      newRight.parent = replacement;
      n.right = null;
    }
    replacement.height = Math.max(leftHeight, rightHeight) + 1;
    replaceNode(n, replacement);
  }

  /**
   * Puts newNode where oldNode hangs under its parent, or makes it the root, and clears
   * oldNode.parent. Children are left alone, and a null newNode simply empties the slot.
   */
  public final void replaceNode(TreeNode oldNode, TreeNode newNode) {
    TreeNode parent = oldNode.parent;
    oldNode.parent = null;
    if (newNode != null) {
      newNode.parent = parent;
    }
    if (parent != null) {
      if (parent.left == oldNode) {
        parent.left = newNode;
      } else {
        parent.right = newNode;
      }
    } else {
      root = newNode;
    }
  }

  @Override
  public final Object get(Object key) {
    TreeNode node = null;
    // A null, missing or incomparable key yields null.
    if (key != null) {
      try {
        node = findNode(key, false);
      } catch (ClassCastException ignored) {
        node = null;
      }
    }
    Object value = null;
    if (node != null) {
      value = node.value;
    }
    return value;
  }

  @Override
  public final Set keySet() {
    MapView view = keySetView;
    if (view == null) {
      view = new MapView(this, 1);
      keySetView = view;
    }
    return view;
  }

  @Override
  public final Object put(Object key, Object value) {
    // Null keys are rejected up front; for any other key findNode with create=true returns an
    // existing or new node.
    if (key == null) {
      throw new NullPointerException("key == null");
    }
    TreeNode node = findNode(key, true);
    Object oldValue = node.value;
    node.value = value;
    // The previous value is returned, which is whatever the node held before this call.
    return oldValue;
  }

  @Override
  public final Object remove(Object key) {
    TreeNode node = null;
    if (key != null) {
      try {
        node = findNode(key, false);
      } catch (ClassCastException ignored) {
        node = null;
      }
    }
    // deleteNode does not clear value, so the removed value can still be read from the detached
    // node below.
    if (node != null) {
      deleteNode(node, true);
    }
    Object value = null;
    if (node != null) {
      value = node.value;
    }
    return value;
  }

  /**
   * The right child becomes the subtree root, and its left subtree moves under the old root as its
   * right child. Example: in the right chain 1, 2, 3, rotateLeft(1) makes 2 the root with 1 on its
   * left and 3 on its right, and heights become 1, 1 and 2.
   */
  public final void rotateLeft(TreeNode root) {
    TreeNode left = root.left;
    TreeNode rightNode0 = root.right;
    TreeNode rightLeft = rightNode0.left;
    TreeNode rightRight = rightNode0.right;
    root.right = rightLeft;
    if (rightLeft != null) {
      rightLeft.parent = root;
    }
    replaceNode(root, rightNode0);
    rightNode0.left = root;
    root.parent = rightNode0;
    int rlHeight = rightLeft != null ? rightLeft.height : 0;
    // The old root is now the lower node, so its height has to be set before the new root's height
    // can be computed.
    root.height = Math.max(left != null ? left.height : 0, rlHeight) + 1;
    rightNode0.height = Math.max(root.height, rightRight != null ? rightRight.height : 0) + 1;
  }

  /**
   * Mirror of rotateLeft: the left child rises, and its right subtree becomes the old root's left
   * child.
   */
  public final void rotateRight(TreeNode root) {
    TreeNode leftNode0 = root.left;
    TreeNode right = root.right;
    TreeNode leftLeft = leftNode0.left;
    TreeNode leftRight = leftNode0.right;
    root.left = leftRight;
    if (leftRight != null) {
      leftRight.parent = root;
    }
    replaceNode(root, leftNode0);
    leftNode0.right = root;
    root.parent = leftNode0;
    int lrHeight = leftRight != null ? leftRight.height : 0;
    root.height = Math.max(right != null ? right.height : 0, lrHeight) + 1;
    leftNode0.height = Math.max(root.height, leftLeft != null ? leftLeft.height : 0) + 1;
  }

  @Override
  public final int size() {
    // O(1), since count is maintained on every insert and delete.
    return count;
  }

}
