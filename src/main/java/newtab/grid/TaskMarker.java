package newtab.grid;

// 标记接口
public interface TaskMarker {
}
