package orders

/**
 * One random event: its type and the three numbers that say where and how it happens (-1 where
 * the type needs none). A row of the random_events table.
 */
class OrderData(val type: OrderType, val data1: Int, val data2: Int, val data3: Int)
