/*
 * Declares one method, execute, taking nothing and returning an Object.
 */
package tasks;

public interface Task
{
    public abstract Object execute();
}
