/*
 * Stand-in for the ti.imagefactory module's bootstrap class, which the app hands to V8Runtime. The module
 * is not served by Maven Central; the stand-in has no members.
 */
package ti.imagefactory;

public final class ImageFactoryBootstrap
{
}
