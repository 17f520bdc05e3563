package com.huawei.corona.core.collection;

import java.util.ArrayList;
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
    // matcher.group(5) ---> /demo/items?id=123
    private Pattern urlPattern = Pattern.compile("([^:/]+)://([^:/]+)(:(\\d+))?(.*)");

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
        
        current.setValue(value);
        // count rises on every successful put, including overwrites of an existing path.
        count++;
        return true;
    }

    public T get(String key)
    {
        return get(key, false);
    }
    
    @Override
    public T get(String key, boolean congruent)
    {
        String path = getPath(key);
        // A path without a leading slash gets the "" level, as in put.
        String[] path_Elems = pattern.split(path.startsWith("/") ? path : "/" + path);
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
                if (nodelist.isEmpty())
                {
                    nodelist.add(parent);
                }
                return nodelist;
            }
            // Results gather in candidate order, so the exact branch comes before "*" and wins when
            // it holds the value.
            nodelist.addAll(getAllChildNode(node, path_Elems, index + 1));
        }
        if (nodelist.isEmpty())
        {
            nodelist.add(parent);
        }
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
        for (PathTreeNode<T> node : getPathNodes(key))
        {
            // Nodes come root first, so the top of the stack is the deepest match.
            if (node != null && node.getValue() != null)
            {
                stack.add(node.getValue());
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
        List<PathTreeNode<T>> nodes = getPathNodes(key);
        int last = nodes.size() - 1;
        int index = last;
        while (index >= 0 && (nodes.get(index) == null || nodes.get(index).getValue() == null))
        {
            index--;
        }
        // The deepest node with a value is removed; with cur it must be the node of key itself.
        if (index < 0 || (cur && index != last))
        {
            return null;
        }
        T value = nodes.get(index).getValue();
        nodes.get(index).setValue(null);
        count--;
        // Nodes left with no value and no children are pruned towards the root.
        for (int i = index; i > 0 && nodes.get(i).getValue() == null && !nodes.get(i).hasChild(); i--)
        {
            nodes.get(i - 1).removeChild(nodes.get(i));
        }
        return value;
    }

    /**
     * The nodes along key, root first, one a level, taking the exact child before "*"; a path
     * without a leading slash gets the "" level as in put. Where the path leaves the tree the
     * list ends with null.
     */
    private List<PathTreeNode<T>> getPathNodes(String key)
    {
        String[] path_Elems = pattern.split(getPath(key));
        List<PathTreeNode<T>> nodes = new ArrayList<PathTreeNode<T>>();
        PathTreeNode<T> node = head;
        nodes.add(node);
        if (path_Elems.length > 0 && !"".equals(path_Elems[0]))
        {
            node = head.getChild("");
            nodes.add(node);
        }
        for (int i = 0; node != null && i < path_Elems.length; i++)
        {
            PathTreeNode<T> child = node.getChild(path_Elems[i]);
            node = child != null ? child : node.getChild(GENERAL_MATCH_SYMBOL);
            nodes.add(node);
        }
        return nodes;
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
        
        // The query string stays in the path, so "/demo/items?id=123" ends in the segment
        // "items?id=123".
        return matcher.group(5);
    } 
}
