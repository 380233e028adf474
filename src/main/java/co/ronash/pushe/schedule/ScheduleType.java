package co.ronash.pushe.schedule;

import co.ronash.pushe.task.Task;

/**
 * Data that a schedule command can have collected periodically, with the task that collects it.
 */
public enum ScheduleType {
    NETWORK_INFO(NetworkInfoTask.class);

    final Class<? extends Task> taskClass;

    ScheduleType(Class<? extends Task> taskClass) {
        this.taskClass = taskClass;
    }

    /** NETWORK_INFO for "t11", null for any other type. */
    public static ScheduleType fromString(String type) {
        // The constant comes first, so a null type gives null instead of throwing.
        return "t11".equals(type) ? NETWORK_INFO : null;
    }
}
