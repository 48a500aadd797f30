/*
 * Keeps one Gateway, first passed to b0.a.g with the label "repository", in a public final field.
 */
package app.dalvivel;

import gateway.Gateway;

public final class DalviVelRepositoryHolder {
    public final Gateway repository;

    public DalviVelRepositoryHolder(Gateway repository) {
        b0.a.g(repository, "repository");
        this.repository = repository;
    }
}
