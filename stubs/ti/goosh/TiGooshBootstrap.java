/*
 * Stand-in for the ti.goosh module's bootstrap class, which the app hands to V8Runtime. The module
 * is not served by Maven Central; the stand-in has no members.
 */
package ti.goosh;

public final class TiGooshBootstrap
{
}
