/*
 * The two results an Interceptor's methods return, CONTINUE or TERMINATE.
 */
package app.config;

public enum ChainAction
{
    CONTINUE,
    TERMINATE
}
