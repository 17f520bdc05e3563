/*
 * At service init, finds task classes through the concrete loader, whose handler instantiates them
 * and keeps those that accept this node. Each returned task is started against this SBB, exposed
 * as an MBean and remembered, so that serviceDestory can stop it before the base teardown.
 */
package com.huawei.corona.core.crontab;

import com.huawei.corona.core.load.concrete.FastConcreteLoader;
import com.huawei.corona.core.load.concrete.IConcreteLoadHandler;
import com.huawei.corona.core.load.concrete.IConcreteLoader;
import com.huawei.corona.core.management.MBeanUtils;
import com.huawei.corona.core.management.ObjectNameUtils;
import com.huawei.sgp.core.sbb.AbstractSbb;

import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;

public class CronTabSbb extends AbstractSbb{

    private List<ICronTabTask> taskList = new ArrayList<>();

    protected void serviceInit() {
        IConcreteLoadHandler<ICronTabTask, List<ICronTabTask>> handler = new CronTabTaskHandler();
        // The regular expression matches names under com.huawei that end in Task, for example
        // com.huawei.x.FooTask.
        IConcreteLoader<ICronTabTask, List<ICronTabTask>> loader = new FastConcreteLoader<ICronTabTask,
                List<ICronTabTask>>(handler, ICronTabTask.class,"com\\.huawei(\\.\\w+)+Task");

        List<ICronTabTask> tasks = loader.load();
        for(ICronTabTask task : tasks)
        {
            task.start(this);
            regMBean(task);
            taskList.add(task);
        }
    }

    protected void regMBean(ICronTabTask task) {
        // The MBean name uses only the simple class name, so task classes with the same simple
        // name in different packages get the same name.
        ObjectName name = ObjectNameUtils.createObjectName(
                ObjectNameUtils.DOMAIN, task.getClass().getSimpleName(),
                "Crontab");

        MBeanUtils.regMBean(new CronTabTaskStat(task), name);
    }

    @Override
    protected void serviceDestory() {
        for(ICronTabTask task : taskList) {
            task.stop();
        }
        super.serviceDestory();
    }
}
