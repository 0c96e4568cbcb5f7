/*
 * Empty class marked @Application, so the component scan records it as an application.
 */
package dev.velberex.api;

import dev.velberex.api.Annotations.Bean.Application;

@Application
public class SimpleApplication {

}
