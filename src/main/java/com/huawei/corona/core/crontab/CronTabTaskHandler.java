/*
 * Load handler for the cron-tab loader: each class it is given is built through its no-argument
 * constructor and kept only if it accepts this node's type and id. result hands out the live list,
 * which reset empties.
 */
package com.huawei.corona.core.crontab;

import com.huawei.corona.core.load.InstanceLoadException;
import com.huawei.corona.core.load.concrete.IConcreteLoadHandler;
import com.huawei.sgp.core.util.Constant;

import java.util.ArrayList;
import java.util.List;

final class CronTabTaskHandler implements IConcreteLoadHandler<ICronTabTask, List<ICronTabTask>>
{
    private final List<ICronTabTask> tasks = new ArrayList<ICronTabTask>();

    @Override
    public void handle(Class<? extends ICronTabTask> clazz) throws InstanceLoadException
    {
        try
        {
            ICronTabTask task = clazz.newInstance();
            if (task.accept(Constant.SGP_NODETYPE, Constant.SGP_NODEID))
            {
                tasks.add(task);
            }
        }
        catch (Exception e)
        {
            // A failure in construction or in accept is wrapped and thrown, so that class's
            // handling ends with an exception instead of being skipped.
            throw new InstanceLoadException("Load instance of class " + clazz + " failed.", e);
        }
    }

    @Override
    public void reset()
    {
        this.tasks.clear();
    }

    @Override
    public List<ICronTabTask> result()
    {
        return tasks;
    }
}
