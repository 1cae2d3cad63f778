package app.config;

/**
 * The chain an Interceptor runs in.
 */
public interface Chain
{
}
