/*
 * Stand-in for the ti.ga module's bootstrap class, which the app hands to V8Runtime. The module
 * is not served by Maven Central; the stand-in has no members.
 */
package ti.ga;

public final class TigaBootstrap
{
}
