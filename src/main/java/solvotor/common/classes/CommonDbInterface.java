/*
 * Supplies the set of models read from a database, used to refresh the model cache.
 */
package solvotor.common.classes;

import java.util.Set;

public interface CommonDbInterface
{
	public Set<Model> getModelsFromDb();
}
