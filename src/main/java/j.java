// the type of a form item: the fields, gauges, strings and images that p lays out
public interface j{
}
