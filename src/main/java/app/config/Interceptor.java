/*
 * A chain step: intercept handles an activity, onError handles an IOException, and both return a
 * ChainAction.
 */
package app.config;

import java.io.IOException;

public interface Interceptor
{
    ChainAction intercept( Object activity
            , Chain chain);

    ChainAction onError( Object activity
            , Chain chain
            , IOException e );
}
