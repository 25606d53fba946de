/*
 * Component that exposes a single TaskHandle through getTask.
 */
package task.source;

import base.BaseComponent;

import task.handle.TaskHandle;

public interface TaskHolder extends BaseComponent {
    TaskHandle getTask();
}
