// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.container;

/**
 * The container a host creates: container type 1, id 0 unless given.
 */
public class DefaultContainer extends AbstractContainer {
    public DefaultContainer() {
        this((short) 1, (short) 0);
    }

    public DefaultContainer(short containerType, short containerId) {
        super(containerType, containerId);
    }
}
