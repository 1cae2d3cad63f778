package app.config;

/**
 * How text is set off from its background: a glow around it or a shadow behind it.
 */
public enum EffectType
{
    GLOW,
    SHADOW
}
