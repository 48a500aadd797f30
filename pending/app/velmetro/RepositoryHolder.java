/*
 * Holds one Coordinator as a public final repository field, set only in the constructor.
 */
package app.velmetro;

import coordination.Coordinator;

public final class RepositoryHolder {
    public final Coordinator repository;

    public RepositoryHolder(Coordinator repository) {
        b0.a.g(repository, "repository");
        this.repository = repository;
    }
}
