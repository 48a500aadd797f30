/*
 * Turns a fixed integer index into a Service recipe that can be used wherever a two-argument
 * function is expected. Calling invoke forwards to create, which builds a new HttpProtocolUtils on
 * every call from the ModuleLoader2 returned by factory.a, plus a number chosen by the index. The
 * companion holds one shared instance per index from 0 to 23.
 */
package app.di6

import definition.a
import net.http.HttpProtocolUtils
import k7.d_2
import module.registry.ModuleLoader2
import service.Service

// Each instance builds a HttpProtocolUtils from the scope's ModuleLoader2; the index selects the variant passed along.
class SingleFactory(@JvmField val index: Int) : Function2<d_2, a, Service> {

    /**
     * Branches differ only in the second constructor argument, and no two indexes pass the same
     * number.
     */
    fun create(factory: d_2, parameters: a): Service {
        return when (index) {
            // The number is not the index itself: index 0 passes 21, index 7 passes 1 and index 17
            // passes 0, so editing a branch means checking this table rather than assuming index
            // order.
            0 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 21)
            1 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 2)
            2 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 10)
            3 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 19)
            4 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 20)
            5 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 13)
            6 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 4)
            7 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 1)
            8 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 16)
            9 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 18)
            10 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 14)
            11 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 24)
            12 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 11)
            13 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 15)
            14 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 12)
            15 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 17)
            16 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 23)
            17 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 0)
            18 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 9)
            19 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 22)
            20 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 3)
            21 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 8)
            // Any index not matched by a branch falls to the final else and gets 5 instead of an
            // error. That covers index 23, used by factory23, and also any negative index or one
            // above 23.
            22 -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 7)
            else -> HttpProtocolUtils(factory.a<ModuleLoader2>(null, ModuleLoader2::class, null), 5)
        }
    }

    /**
     * Implementing invoke lets an instance be handed over as a Function2<d_2, a, Service>; both
     * arguments go to create unchanged.
     */
    override fun invoke(factory: d_2, parameters: a): Service = create(factory, parameters)

    companion object {
        @JvmField val factory0 = SingleFactory(0)
        @JvmField val factory1 = SingleFactory(1)
        @JvmField val factory2 = SingleFactory(2)
        @JvmField val factory3 = SingleFactory(3)
        @JvmField val factory4 = SingleFactory(4)
        @JvmField val factory5 = SingleFactory(5)
        @JvmField val factory6 = SingleFactory(6)
        @JvmField val factory7 = SingleFactory(7)
        @JvmField val factory8 = SingleFactory(8)
        @JvmField val factory9 = SingleFactory(9)
        @JvmField val factory10 = SingleFactory(10)
        @JvmField val factory11 = SingleFactory(11)
        @JvmField val factory12 = SingleFactory(12)
        @JvmField val factory13 = SingleFactory(13)
        @JvmField val factory14 = SingleFactory(14)
        @JvmField val factory15 = SingleFactory(15)
        @JvmField val factory16 = SingleFactory(16)
        @JvmField val factory17 = SingleFactory(17)
        @JvmField val factory18 = SingleFactory(18)
        @JvmField val factory19 = SingleFactory(19)
        @JvmField val factory20 = SingleFactory(20)
        @JvmField val factory21 = SingleFactory(21)
        @JvmField val factory22 = SingleFactory(22)
        // This is the only prebuilt instance without a branch of its own, so it relies on the else
        // case.
        @JvmField val factory23 = SingleFactory(23)
    }
}
