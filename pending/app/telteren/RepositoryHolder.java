/*
 * Keeps one Controller in the final field repository, after passing it to b0.a.g with that name.
 */
package app.telteren;

import app.control.Controller;

/**
 * Holds a repository dependency.
 */
public final class RepositoryHolder {

    public final Controller repository;

    public RepositoryHolder(Controller repository) {
        b0.a.g(repository, "repository");
        this.repository = repository;
    }
}
