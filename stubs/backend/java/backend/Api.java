/*
 * Stand-in for the app's backend, which can't be had: one area of its endpoints.
 */
package backend;

/**
 * One area of the backend's endpoints (CommonApi, AccountApi, ...): a public class with a public
 * no-argument constructor, named in Backend.AREAS, that registers its routes.
 */
public interface Api {

    void register(Router router);
}
