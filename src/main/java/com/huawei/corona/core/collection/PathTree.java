package com.huawei.corona.core.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按照URL 路径分层的树， 支持 * 通配
 *
 * @param <T>
 */
public class PathTree<T> implements ITree<T>
{
    /** 通用匹配符 */
    private static final String GENERAL_MATCH_SYMBOL = "*";
    /**
     * Pattern.split drops trailing empty strings: "/a/b" gives "", "a", "b"; "/" gives nothing;
     * "a/b" gives "a", "b".
     */
    Pattern pattern = Pattern.compile("/");
    
    private PathTreeNode<T> head;

    private int count = 0;
    
    //匹配 http://127.0.0.1:8080/xxx?=d
    // 例如http://demo-service.example:8099/demo/items?id=123 获得的结果为：
    // matcher.group(0) ---> http://demo-service.example:8099/demo/items?id=123
    // matcher.group(1) ---> http
    // matcher.group(2) ---> demo-service.example
    // matcher.group(3) ---> :8099
    // matcher.group(4) ---> 8099
    // matcher.group(5) ---> /demo/items
    private Pattern urlPattern = Pattern.compile("([^:/]+)://([^:/]+)(:(\\d+))?([^?]*).*");

    public PathTree()
    {
        // The root is named "", matching the leading empty segment of absolute paths.
        head = new PathTreeNode<T>("");
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public boolean put(String key, T value)
    {
        String path = getPath(key);
        PathTreeNode<T> parent = head;
        PathTreeNode<T> current = null;
        String[] pathNode = pattern.split(path);
        
        if (pathNode.length == 0)
        {
            // Only "/" sets the root value; other separator-only paths such as "//" are rejected.
            if ("/".equals(path))
            {
                if (parent.getValue() == null)
                {
                    count++;
                }
                parent.setValue(value);
                return true;
            }
            return false;
        }

        // Paths without a leading slash get the "" level added, so "a/b" and "/a/b" land on the
        // same node.
        if (!"".equals(pathNode[0]))
        {
            current = parent.getChild("");
            if (current == null)
            {
                current = new PathTreeNode<T>("");
                parent.addChild(current);
            }
            parent = current;
        }
        
        for (int i = 0; i < pathNode.length; i++)
        {
            current = parent.getChild(pathNode[i]);
            if (current == null)
            {
                current = new PathTreeNode<T>(pathNode[i]);
                parent.addChild(current);
            }
            parent = current;
        }
        
        // count rises only when the path had no value, so overwrites are not counted again.
        if (current.getValue() == null)
        {
            count++;
        }
        current.setValue(value);
        return true;
    }

    public T get(String key)
    {
        return get(key, false);
    }
    
    @Override
    public T get(String key, boolean congruent)
    {
        String[] path_Elems = split(key);
        // 只有分隔符的路径对应根节点
        if (path_Elems.length == 0)
        {
            return head.getValue();
        }
        List<PathTreeNode<T>> list = new ArrayList<PathTreeNode<T>>();
        list.add(head);
        // The first node with a value wins. Example: with only "/a" stored, "/a/b" stops at leaf
        // "a" and returns its value.
        List<PathTreeNode<T>> nodes = getAllChildNode(head, path_Elems, 0);
        for (PathTreeNode<T> node : nodes)
        {
            if (node.getValue() != null)
            {
                return node.getValue();
            }
        }
        if (head.getValue() != null)
        {
            return head.getValue();
        }
        return null;
    }
    
    private List<PathTreeNode<T>> getAllChildNode(PathTreeNode<T> parent, String[] path_Elems, int index)
    {
        List<PathTreeNode<T>> nodelist = new ArrayList<PathTreeNode<T>>();
        if (!parent.hasChild())
        {// 父没有子节点的时候
            nodelist.add(parent);
            return nodelist;
        }
        // Candidates are the exact child then the "*" child; with neither, the loop is skipped and
        // parent is returned.
        for (PathTreeNode<T> node : getExactAndGenNode(parent, path_Elems[index]))
        {
            // At the last segment the exact child comes before "*", so get prefers the exact value
            // when both are set.
            if (index == path_Elems.length - 1)
            {
                nodelist = getExactAndGenNode(parent, path_Elems[path_Elems.length - 1]);
                nodelist.add(parent);
                return nodelist;
            }
            // Results gather in candidate order, so the exact branch comes before "*" and wins when
            // it holds the value.
            nodelist.addAll(getAllChildNode(node, path_Elems, index + 1));
        }
        // parent follows the nodes below it, so a walk that ends on nodes without a value comes back
        // to the valued node above them.
        nodelist.add(parent);
        return nodelist;
    }
    
    private List<PathTreeNode<T>> getExactAndGenNode(PathTreeNode<T> parent, String path)
    {
        List<PathTreeNode<T>> nodes = new ArrayList<PathTreeNode<T>>();
        if (parent.getChild(path) != null)
        {
            nodes.add(parent.getChild(path));
        }
        if (parent.getChild(GENERAL_MATCH_SYMBOL) != null)
        {
            nodes.add(parent.getChild(GENERAL_MATCH_SYMBOL));
        }
        return nodes;
    }
    
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public Stack<T> getAll(String key)
    {
        Stack<T> stack = new Stack<T>();
        List<PathTreeNode<T>> nodes = getCandidates(split(key));
        for (int i = nodes.size() - 1; i >= 0; i--)
        {
            // Pushed last to first, so the top of the stack is the value get returns.
            if (nodes.get(i).getValue() != null)
            {
                stack.add(nodes.get(i).getValue());
            }
        }
        return stack;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public T remove(String key, boolean cur)
    {
        String[] path_Elems = split(key);
        for (PathTreeNode<T> node : getCandidates(path_Elems))
        {
            if (node.getValue() == null)
            {
                continue;
            }
            // The node get finds is removed; with cur it must be as deep as key itself.
            int depth = 0;
            for (PathTreeNode<T> up = node; up != head; up = up.getParent())
            {
                depth++;
            }
            if (cur && depth != path_Elems.length)
            {
                return null;
            }
            T value = node.getValue();
            node.setValue(null);
            count--;
            // Nodes left with no value and no children are pruned towards the root.
            for (PathTreeNode<T> up = node; up != head && up.getValue() == null && !up.hasChild(); up = up.getParent())
            {
                up.getParent().removeChild(up);
            }
            return value;
        }
        return null;
    }

    /**
     * The nodes get looks at, best first; a path made only of separators stands for the root.
     */
    private List<PathTreeNode<T>> getCandidates(String[] path_Elems)
    {
        return path_Elems.length == 0 ? Collections.singletonList(head) : getAllChildNode(head, path_Elems, 0);
    }

    /**
     * The segments of key's path. A path without a leading slash gets the "" level, as in put;
     * the empty key stays the "" node.
     */
    private String[] split(String key)
    {
        String path = getPath(key);
        return pattern.split(path.isEmpty() || path.startsWith("/") ? path : "/" + path);
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public int size()
    {
        return count;
    }
    
    private String getPath(String url)
    {
        Matcher matcher = urlPattern.matcher(url);
        if (!matcher.matches())
        {
            return url;
        }
        
        // The query string is left out, so "/demo/items?id=123" ends in the segment "items".
        return matcher.group(5);
    } 
}
