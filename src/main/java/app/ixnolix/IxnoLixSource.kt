package app.ixnolix

import ai.model.load.AiModel

/**
 * The B&W regular model as IxnoLixTask drives it; the ixnolix feature module binds
 * com.motorola.aiservices.ixnolix.IxnoLixSourceImpl under this type.
 */
interface IxnoLixSource : AiModel {
    fun applyIxnoLix(input: IxnoLixParams): IxnoLixResult
}
