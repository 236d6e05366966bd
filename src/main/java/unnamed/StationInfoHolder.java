package unnamed;

/**
 * 站点详情页的站点信息。
 */
public class StationInfoHolder {
}
